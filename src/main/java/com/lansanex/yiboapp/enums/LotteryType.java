/*
 * Maps the server's lottery codes to kinds, and each kind to its ball style and a width flag.
 * getByLotType turns a code string into a kind. The is-checks let callers branch without comparing
 * constants.
 */
package com.lansanex.yiboapp.enums;

/**
 * The lottery kinds, by the code the server gives them, each with the ball style its numbers are
 * drawn in.
 */
public enum LotteryType {
    SSC("1", LotteryBallStyle.LOTTERY_BALL, false),
    PK10("3", LotteryBallStyle.PK10_BALL, true),
    LHC("6", LotteryBallStyle.LHC_BALL, false),
    K3("10", LotteryBallStyle.K3_BALL, false),
    PCEGG("11", LotteryBallStyle.PC_EGG_BALL, false),
    KLSF("12", LotteryBallStyle.HAPPY_BALL, false);

    private final String lotType;
    private final LotteryBallStyle ballStyle;
    /**
     * Only PK10 sets this.
     */
    private final boolean needFillWidth;

    LotteryType(String lotType, LotteryBallStyle ballStyle, boolean needFillWidth) {
        this.lotType = lotType;
        this.ballStyle = ballStyle;
        this.needFillWidth = needFillWidth;
    }

    /**
     * An unknown code is shown as SSC, in plain balls.
     */
    public static LotteryType getByLotType(String lotType) {
        // A linear scan of six constants. A null code matches none, since equals(null) is false,
        // so it also falls through to SSC.
        for (LotteryType type : values()) {
            if (type.lotType.equals(lotType)) {
                return type;
            }
        }
        // For example, "6" returns LHC, while "99" returns SSC.
        return SSC;
    }

    public boolean isPk10() {
        return this == PK10;
    }

    public boolean isK3() {
        return this == K3;
    }

    public boolean isLhc() {
        return this == LHC;
    }

    public boolean isNeedFillWidth() {
        return needFillWidth;
    }

    public LotteryBallStyle getBallStyle() {
        return ballStyle;
    }
}
