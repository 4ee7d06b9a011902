package com.fensavo.TravelGoaAppFree;

/**
 * Same screen under a separate class name, so the portrait variant is its own activity.
 */
public class TravelAppPortrait extends TravelApp {
}
