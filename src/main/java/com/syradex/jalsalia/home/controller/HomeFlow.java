/*
 * Declares an empty class that HomeCreator creates and returns as its flow.
 */
package com.syradex.jalsalia.home.controller;

public class HomeFlow {
}
