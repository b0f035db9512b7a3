/*
 * Renders one lottery ball into an ItemLotteryBallBinding and provides an adapter that binds a row
 * of them. bindLotteryBallView picks the drawing from the lottery type's ball style and the
 * special ball type. Labelled tokens get a colour-tinted background, plus and equal signs replace
 * the ball with text, and normal balls get a style-specific background, text, padding and zodiac.
 * LotteryBallAdapter calls it once per position with a copy of its shared LotteryBallInfo.
 */
package com.lansanex.yiboapp.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.setPadding
import androidx.recyclerview.widget.RecyclerView
import com.lansanex.yiboapp.R
import com.lansanex.yiboapp.data.UsualMethod
import com.lansanex.yiboapp.databinding.ItemLotteryBallBinding
import com.lansanex.yiboapp.enums.LotteryBallStyle
import com.lansanex.yiboapp.extensions.dp
import com.lansanex.yiboapp.extensions.isOn
import com.lansanex.yiboapp.helper.ThemeHelper
import com.lansanex.yiboapp.utils.Mytools
import com.lansanex.yiboapp.utils.OutlineSpan

/**
 * Sizes come from the default ball dimension times ballSizeScale. isSum swaps the style background
 * for a generic tinted ball.
 */
fun ItemLotteryBallBinding.bindLotteryBallView(ballInfo: LotteryBallInfo, ballSizeScale: Float = 1f, isSum: Boolean = false) {
    val context = root.context
    val ballStyle = ballInfo.lotteryType.ballStyle

    // Hidden for every style but LHC here; the LHC branch below then decides by isShowZodiac.
    zodiacText.isVisible = ballStyle == LotteryBallStyle.LHC_BALL

    ballText.apply {
        text = ballInfo.ballNumber
        // A shadow radius of 0 turns the shadow off, so PK10 numbers are drawn without one.
        paint.setShadowLayer(if (ballStyle == LotteryBallStyle.PK10_BALL) 0f else 2f, 2f, 2f, Color.BLACK)
    }
    val defaultSize = context.resources.getDimension(R.dimen.item_lottery_ball_default_size)
    // With a 40px default and scale 0.8, the ball image is 32px wide; toInt truncates any
    // fraction.
    val currentSize = (defaultSize * ballSizeScale).toInt()
    ballImg.layoutParams?.width = currentSize
    // Only an unscaled fill-width ball stretches to fill its cell, which matches the one-row grid
    // layout.
    if (ballInfo.lotteryType.isNeedFillWidth && ballSizeScale == 1f) {
        root.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        root.setPadding(1.dp)
        ballImg.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
    }

    val defaultPadding = 3.dp
    // Example: if 3dp is 9px, a 120px root at scale 1 gives 120 - 18 = 102px for the inner LHC
    // ball and the sign height.
    val lhcSize = (ballInfo.lhcBallRootSize * ballSizeScale - defaultPadding * 2).toInt()
    when (ballInfo.specialBallType) {
        SpecialBallType.BIG_SMALL, SpecialBallType.SINGLE_DOUBLE, SpecialBallType.K3_SUM -> {
            // Scales at or below 0.9 get tighter 2dp text padding.
            ballText.setPadding((if (ballSizeScale <= 0.9) 2 else 5).dp)

            // Only the first layer of a LayerDrawable is tinted. A label other than the five
            // listed gets the theme colour, and a non-layer background stays untinted.
            ballImg.setImageDrawable(LotteryBallStyle.getLotteryBallBackground(context).apply {
                (this as? LayerDrawable)?.getDrawable(0)?.setTint(when (ballInfo.ballNumber) {
                    "豹" -> Color.parseColor("#8A8A8A")
                    "大" -> Color.parseColor("#FF7600")
                    "小" -> Color.parseColor("#FF00A3")
                    "单" -> Color.parseColor("#00E8AD")
                    "双" -> Color.parseColor("#BB15FF")
                    else -> ThemeHelper.getThemeColor()
                })
            })
        }

        SpecialBallType.PLUS, SpecialBallType.EQUAL -> {
            // The sign replaces the ball, so the image, zodiac and number are hidden and only
            // vertical padding is kept.
            listOf(ballImg, zodiacText, ballText).forEach { it.isGone = true }
            root.setPadding(0, defaultPadding, 0, defaultPadding)

            ballSign.apply {
                text = ballInfo.specialBallType.ballList.first()
                isVisible = true
                // LHC rows use the inner LHC size computed above, so the sign matches that ball
                // height.
                layoutParams?.height = if (ballInfo.lotteryType.isLhc) lhcSize else currentSize
            }
        }

        else -> {
            ballImg.setImageDrawable(
                if (isSum) {
                    // If the drawable cannot be loaded, an empty ColorDrawable is set instead.
                    ContextCompat.getDrawable(context, R.drawable.img_lottery_ball)?.apply {
                        (this as? LayerDrawable)?.getDrawable(0)?.setTint(
                            if (ThemeHelper.isBlurTheme()) Color.parseColor("#5F66AA")
                            else ThemeHelper.getAlphaThemeColor(alpha = 0.7f)
                        )
                    } ?: ColorDrawable()
                } else {
                    ballStyle.getBallBackgroundDrawable(context, ballInfo.ballNumber, ballInfo.isOfficial)
                }
            )

            when (ballStyle) {
                LotteryBallStyle.K3_BALL,
                LotteryBallStyle.HAPPY_BALL -> {
                    ballText.isGone = true
                }

                LotteryBallStyle.PK10_BALL -> {
                    root.setPadding(1.5.dp)

                    ballText.apply {
                        setTypeface(null, Typeface.BOLD)

                        // The number is drawn with a 1.5dp outline span over its whole length.
                        val strokeText = SpannableString(ballInfo.ballNumber).apply {
                            setSpan(OutlineSpan(1.5.dp), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        text = strokeText

                        setPadding(1.dp)
                    }
                }

                LotteryBallStyle.LHC_BALL -> {
                    // When the optimised-icons config option is off, the number is drawn bold and
                    // black, with the shadow set above switched off.
                    if (!UsualMethod.getConfigFromJson(context).use_lhc_optimise_icons.isOn()) {
                        ballText.apply {
                            paint.setShadowLayer(0f, 2f, 2f, Color.BLACK)
                            setTypeface(null, Typeface.BOLD)
                            setPadding(3.dp, 2.dp, 5.dp, 5.dp)
                            setTextColor(Color.BLACK)
                        }
                    }

                    root.apply {
                        // The root takes the fixed LHC width, and the ball image takes the smaller
                        // inner size.
                        layoutParams?.width = ballInfo.lhcBallRootSize
                        setPadding(defaultPadding)
                    }

                    ballImg.layoutParams?.width = lhcSize

                    zodiacText.apply {
                        isGone = !ballInfo.isShowZodiac

                        if (ballInfo.isShowZodiac) {
                            // An empty zodiac is worked out from the ball number and the draw
                            // date.
                            text = ballInfo.zodiac.ifEmpty {
                                Mytools.getShenxiaoFromNumberAndDate(context, ballInfo.ballNumber, ballInfo.date)
                            }
                        }
                    }
                }

                LotteryBallStyle.LOTTERY_BALL -> {
                    // Small balls get tighter padding, and single-character numbers get 1dp of
                    // bottom padding.
                    if (ballSizeScale <= 0.9) {
                        root.setPadding(2.dp)
                        if (ballInfo.ballNumber.length == 1) {
                            ballText.setPadding(0, 0, 0, 1.dp)
                        }
                    }
                }

                LotteryBallStyle.PC_EGG_BALL -> {}
            }
        }
    }
}

/**
 * A row of balls, one per number, each drawn as ballInfo describes.
 */
open class LotteryBallAdapter(
    protected var numbers: List<String>,
    protected val ballInfo: LotteryBallInfo,
    private val ballSizeScale: Float = 1f,
) : RecyclerView.Adapter<LotteryBallViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LotteryBallViewHolder {
        val binding = ItemLotteryBallBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LotteryBallViewHolder(binding)
    }

    override fun getItemCount() = numbers.size

    override fun onBindViewHolder(holder: LotteryBallViewHolder, position: Int) {
        // Each position gets its own copy of the shared info, so the number and special type never
        // carry over between positions.
        holder.binding.bindLotteryBallView(
            ballInfo.copy(ballNumber = numbers[position], specialBallType = getSpecialBallType(position)),
            ballSizeScale
        )
    }

    /**
     * Every ball is NORMAL unless a subclass overrides this per position.
     */
    protected open fun getSpecialBallType(position: Int) = SpecialBallType.NORMAL
}
