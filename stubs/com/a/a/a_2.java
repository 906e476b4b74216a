package com.a.a;

/**
 * Stand-in for the crash-reporting library's kit.
 */
public class a_2 {
}
