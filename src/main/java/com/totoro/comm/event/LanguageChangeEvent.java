package com.totoro.comm.event;

/**
 * Posted after the app language changed, so open screens rebuild their texts.
 */
public class LanguageChangeEvent {
}
