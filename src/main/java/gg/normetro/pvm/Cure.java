/*
 * The poison cures the config offers, each holding the item id of its four-dose potion, read
 * through getItemId.
 */
package gg.normetro.pvm;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public enum Cure {
    ANTIPOISON(2446),
    SUPERANTIPOISON(2448),
    ANTIDOTE_PLUS_PLUS(5952),
    SANFEW_SERUM(10925);

    // the four-dose potion
    private final int itemId;
}
