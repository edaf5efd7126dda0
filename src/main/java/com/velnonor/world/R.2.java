package com.velnonor.world;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
}
