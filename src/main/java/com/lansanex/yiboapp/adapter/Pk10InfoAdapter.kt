/*
 * Derives eight PK10 summary labels from one draw's numbers and shows each as a text chip. The
 * labels are the sum of the first two numbers, its size and parity labels, and five dragon/tiger
 * comparisons pairing positions from both ends inward.
 */
package com.lansanex.yiboapp.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lansanex.yiboapp.databinding.ItemOpenResultInfoBinding
import com.lansanex.yiboapp.extensions.TAG
import com.lansanex.yiboapp.helper.ThemeHelper

class Pk10InfoAdapter(openNumberList: List<String>) : RecyclerView.Adapter<Pk10InfoViewHolder>() {

    private val conclusionList = mutableListOf<String>()

    /**
     * Labels are built once here, from the list passed in at construction.
     */
    init {
        try {
            // A non-numeric entry throws here before anything is added, leaving zero items. With
            // fewer than ten numbers, building stops at the first missing index and keeps the
            // labels added so far.
            val numberList = openNumberList.map { it.toInt() }

            conclusionList.add((numberList[0] + numberList[1]).toString())
            // Example: 3 and 8 sum to 11, which is not above 11, so the size label is 小; 11 is
            // odd, so the parity label is 单.
            conclusionList.add(if ((numberList[0] + numberList[1]) > 11) "大" else "小")
            conclusionList.add(if ((numberList[0] + numberList[1]) % 2 == 0) "双" else "单")
            // Pairs run first vs tenth, second vs ninth, and so on down to fifth vs sixth.
            conclusionList.add(judgeDragonTiger(numberList[0], numberList[9]))
            conclusionList.add(judgeDragonTiger(numberList[1], numberList[8]))
            conclusionList.add(judgeDragonTiger(numberList[2], numberList[7]))
            conclusionList.add(judgeDragonTiger(numberList[3], numberList[6]))
            conclusionList.add(judgeDragonTiger(numberList[4], numberList[5]))
        } catch (e: Exception) {
            Log.e(conclusionList.TAG, "Pk10InfoAdapter: ", e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Pk10InfoViewHolder {
        val binding =
            ItemOpenResultInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return Pk10InfoViewHolder(binding)
    }

    override fun getItemCount() = conclusionList.size

    override fun onBindViewHolder(holder: Pk10InfoViewHolder, position: Int) {
        holder.binding.root.apply {
            text = conclusionList[position]

            // Non-colour themes draw the chip with a black tint and black text.
            if (!ThemeHelper.isColorTheme()) {
                backgroundTintList = ColorStateList.valueOf(Color.BLACK)
                setTextColor(Color.BLACK)
            }
        }
    }

    companion object {
        private fun judgeDragonTiger(number1: Int, number2: Int): String {
            // The comparison is strict, so equal numbers give 虎.
            return if (number1 > number2) "龙" else "虎"
        }
    }
}
