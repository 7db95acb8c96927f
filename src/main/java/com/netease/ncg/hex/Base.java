/*
 * Declares an empty public class with no fields or methods.
 */
package com.netease.ncg.hex;

public class Base 
{
}
