/*
 * Lifecycle states a command can hold; each new Cmd starts at SENDING.
 */
package com.lanritix.blepen.cmd.base;

public enum CMD_STATE {
    SENDING,
    SUCCESSFUL,
    ERROR,
    TIMEOUT;
}
