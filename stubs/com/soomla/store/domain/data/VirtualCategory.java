/* Replacement for the store library's category (com.soomla.store.domain.data): the game's one category. */
package com.soomla.store.domain.data;

public class VirtualCategory {

    public VirtualCategory(String name, int id) {
    }
}
