/* Stand-in for the Amazon app store's item-data answer (com.amazon.inapp.purchasing); the game reads none of it. */
package com.amazon.inapp.purchasing;

public class ItemDataResponse {
}
