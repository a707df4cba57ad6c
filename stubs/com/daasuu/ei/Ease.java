package com.daasuu.ei;

/**
 * STAND-IN for the EasingInterpolator library's Ease (not served; ShineButton 0.1.7 names it): the
 * easing curves ShineButton asks for.
 */
public enum Ease {
    QUART_OUT
}
