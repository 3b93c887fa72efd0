package com.torvevia.customds.ui.common;

/**
 * Enum that denotes the client of the RP
 */

public enum ClientType {
    /**
     * The int values run from 1 to 3, and each name is the same as the constant name, so toString
     * matches name().
     */
    DESKTOP(1, "DESKTOP"), WEB(2, "WEB"), RIA(3, "RIA");

    private final int iValue;
    private final String strName;

    /**
     * Private constructor
     */
    private ClientType(int val, String name) {
        iValue = val;
        strName = name;
    }

    /**
     * Get the associated value with this enum instance
     */
    public int getValue() {
        return iValue;
    }

    /**
     * Get the associated name with this enum instance
     */
    public String getName() {
        return strName;
    }

    public String toString() {
        return strName;
    }
}
