package com.zenvitec.buzzad.benefit.core.models;

/**
 * A native image creative.
 */
public class CreativeImage extends Creative {
}
