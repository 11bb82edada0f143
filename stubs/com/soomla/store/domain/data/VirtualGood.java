/* Replacement for the store library's virtual good (com.soomla.store.domain.data); the game sells none. */
package com.soomla.store.domain.data;

public class VirtualGood {
}
