/*
 * Replacement for the 882 maker's client library (com.ixvodex.std), which no registry serves.
 * Only what GeneratorCommunicator calls is here. See README.md, "stubs/".
 */
package com.ixvodex.std;

/**
 * The console a RemoteInstrument is given. GeneratorCommunicator only creates it, so this
 * replacement holds nothing.
 */
public class SystemConsole {
}
