/*
 * The foods the config offers, each with its item id, read through getFoodId.
 */
package gg.normetro.pvm;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public enum Food {
    SHARK(385),
    MONKFISH(7946),
    KARAMBWAN(3144),
    MANTA_RAY(391);

    private final int foodId;
}
