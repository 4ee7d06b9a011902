package com.fensavo.TravelGoaAppFree;

/**
 * The A-Z index, shown by the page viewer; its links open the pages in the same view.
 */
public class IndexScreen extends TravelApp {
}
