package com.mikepenz.a;

/**
 * An adapter which forwards its calls to a delegate
 *
 * @param <Item> the item type
 */
public interface c<Item extends g> {

    /**
     * @return the delegate
     */
    b_2<Item> e();
}
