/*
 * Plain holder for one detection outcome; package-private fields, no methods.
 */
package com.dalveren.af.security;

import java.util.List;

public final class DetectionResult
{
    int hitCount;
    String label;
    String message;
    List<String> matches;
    String source;
}
