// Stand-in for DataFixerUpper (not served by any registry here): written from the mod's calls.
package com.mojang.serialization;

/** The data format a codec writes to and reads from; here only NBT tags exist. */
public interface DynamicOps<T> {
}
