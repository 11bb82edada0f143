/* Replacement for the store library's category (com.soomla.store.domain.data): a name and an id. */
package com.soomla.store.domain.data;

public class VirtualCategory {

    private final String name;
    private final int id;

    public VirtualCategory(String name, int id) {
        this.name = name;
        this.id = id;
    }
}
