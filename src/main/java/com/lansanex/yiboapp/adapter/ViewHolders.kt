/*
 * Plain holders for the recycler adapters: each keeps its binding and gives the binding's root to
 * RecyclerView.ViewHolder, so adapters reach the views as holder.binding.
 */
package com.lansanex.yiboapp.adapter

import androidx.recyclerview.widget.RecyclerView
import com.lansanex.yiboapp.databinding.ItemDropDownOpenResultBinding
import com.lansanex.yiboapp.databinding.ItemLotteryBallBinding
import com.lansanex.yiboapp.databinding.ItemOpenResultInfoBinding
import com.lansanex.yiboapp.databinding.ItemRouteUrlBinding

class DropDownOpenResultViewHolder(val binding: ItemDropDownOpenResultBinding) : RecyclerView.ViewHolder(binding.root)

class LotteryBallViewHolder(val binding: ItemLotteryBallBinding) : RecyclerView.ViewHolder(binding.root)

/**
 * Its binding's root is itself a TextView with no child views.
 */
class Pk10InfoViewHolder(val binding: ItemOpenResultInfoBinding) : RecyclerView.ViewHolder(binding.root)

class RouteChooseViewHolder(val binding: ItemRouteUrlBinding) : RecyclerView.ViewHolder(binding.root)
