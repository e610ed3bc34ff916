package ch.dradenix.chemeql;

/**
 * The number formats of the Format menu, in menu order.
 */
enum NumFormatEnum {
    /**
     * The ordinals index the Format menu items, so this order must stay.
     */
    LINEAR, LOGARITHMIC
}
