/*
 * Carries no data; subscribers react to its type alone.
 */
package com.totoro.comm.event;

public class CommonEvent {
}
