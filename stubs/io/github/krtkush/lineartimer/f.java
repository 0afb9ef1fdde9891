/*
 * Stand-in for the linear timer library: the timer's states.
 */
package io.github.krtkush.lineartimer;

public enum f {
    INITIALIZED, ACTIVE, PAUSED, FINISHED
}
