/*
 * Holds no members, and its private constructor blocks instantiation.
 */
package com.lansosdk.videoedit;

public class VideoEditVariate {

    private VideoEditVariate(){}
}
