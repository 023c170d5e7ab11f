package com.lanrozo.z_seedo;

// Empty class of the seedo module.
public class SeedoPlaceholder {
}
