package com.smarteist.autoimageslider;

/** Stand-in for the image slider library's page transitions. */
public enum SliderAnimations {
    FADETRANSFORMATION
}
