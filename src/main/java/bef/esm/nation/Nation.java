package bef.esm.nation;

import java.util.UUID;

import net.minecraft.world.item.DyeColor;

/**
 * 국가 데이터 레코드 (불변)
 */
public record Nation(
        String name,
        UUID ownerUuid,
        String currencyCode,
        DyeColor color,
        boolean pvpEnabled,
        // 수도 (없으면 null)
        String capitalWorld,
        Double capitalX,
        Double capitalY,
        Double capitalZ,
        Float capitalYaw,
        Float capitalPitch
) {
    /** 수도가 설정되어 있는지 확인 */
    public boolean hasCapital() {
        // A capital counts as set when its world is non-null. The coordinate and rotation fields
        // are read only after this check.
        return capitalWorld != null;
    }
}
