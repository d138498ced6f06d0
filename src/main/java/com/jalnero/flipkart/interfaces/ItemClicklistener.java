/*
 * Passes on a tapped row's position, and HomeFragment implements it to open a product.
 */
package com.jalnero.flipkart.interfaces;

public interface ItemClicklistener {
    void click(int position);
}
