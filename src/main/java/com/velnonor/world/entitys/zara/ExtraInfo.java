/*
 * Empty abstract base type; FreeQuotaInfo in this package extends it.
 */
package com.velnonor.world.entitys.zara;

public abstract class ExtraInfo {

}
