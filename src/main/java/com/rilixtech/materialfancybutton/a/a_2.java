package com.rilixtech.materialfancybutton.a;

/**
 * What b.a(String) returns; nothing calls b's members.
 */
public interface a_2 {
}
