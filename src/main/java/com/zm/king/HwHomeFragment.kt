/*
 * Shows a ViewPager2 of mood entries and a play/pause button on the home screen. The entries live
 * in shared preferences as JSON under "plan_data". getData loads them into moods, or seeds one
 * entry for today when nothing is stored, then redraws the pager. Loading runs when the fragment
 * first becomes visible and again on each sticky "isRefresh" true event, while the button icon
 * follows VoicePlayer stages.
 */
package com.zm.king

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.edit
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zm.base.BaseFragment
import com.zm.base.Kue
import com.zm.king.adapter.ViewpageAdapter
import com.zm.king.bean.MoodBean

import configs.sharedPreferences

import java.util.ArrayList

import lib.base.core.util.StringUtils

import time.DateUtils

import utils.ResUtils

@Route(path = "/module_flavor/home")
class HwHomeFragment : BaseFragment() {

    private var playButton: AppCompatImageView? = null


    /**
     * getData mutates this list in place and never reassigns it, so the instance passed to the
     * adapter stays the one being filled.
     */
    var moods: MutableList<MoodBean> = ArrayList()


    /**
     * Built on first access because requireActivity() throws while detached; that first access is
     * the pager setup in onFragmentFirstVisible.
     */
    private val adapterLazy: Lazy<ViewpageAdapter> = lazy { ViewpageAdapter(requireActivity(), moods) }


    private val pagerAdapter: ViewpageAdapter
        get() = adapterLazy.value


    /**
     * Example: on a first launch the key is empty, so moods becomes one MoodBean with state 0 and
     * today's formatted date, and that one-item JSON array is saved; later calls take the parse
     * branch.
     */
    private fun getData() {

        val json = sharedPreferences(Kue.app()).getString("plan_data", "")
        Log.e("---------->", "------------>json=" + json)
        if (StringUtils.isEmpty(json)) {
            val bean = MoodBean()
            bean.state = 0
            bean.date = DateUtils.formatDate()
            // The seed is appended without clearing, so any entries already in moods are saved
            // along with it.
            moods.add(bean)
            val datas = Gson().toJson(moods)
            Log.e("---------->", "------------>datas=" + datas)
            sharedPreferences(Kue.app()).edit {
                putString("plan_data", datas)
            }
        } else {
            moods.clear()
            // The TypeToken supplies the generic list type Gson needs to build MoodBean elements
            // rather than raw maps.
            val data: List<MoodBean> = Gson().fromJson(json, object : TypeToken<List<MoodBean?>?>() {}.type)
            moods.addAll(data)
            Log.e("---------->", "------------>data=" + moods.size)
        }
        pagerAdapter.notifyDataSetChanged()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(
            ResUtils.getLayoutRes(context, "fragment_hw_home"), container,
            false
        )
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        view?.apply {
            findViewById<ImageView?>(ResUtils.getIdRes(this@HwHomeFragment.context, "record"))?.setOnClickListener {
                Log.e("-------------->", "------------>HwHomeFragment.click")
                router.navigate("/module_flavor/hw1")
            }
        }


        // Its icon is changed only by the stage observer below, not by the click itself.
        playButton =
            view?.findViewById(ResUtils.getIdRes(context, "iv_home_play"))
        playButton?.setOnClickListener(PlayClickListener)
        view?.apply {
            val record = findViewById<ImageView?>(ResUtils.getIdRes(this@HwHomeFragment.context, "record"))
            record?.setOnClickListener {
                router.navigate("/module_flavor/hw1")
            }
        }




        view?.findViewById<ViewPager2?>(ResUtils.getIdRes(context, "viewPage"))?.apply {
            adapter = pagerAdapter
            // 剪切子布局为false
            clipChildren = false
            // 缓存ViewPager的数量
            offscreenPageLimit = 3
            // 添加效果
            setPageTransformer(ViewPageTransform(this))
        }

        getData()


        // A sticky observer receives the last posted value on subscribe, so a true posted earlier
        // reloads at once; null or false is ignored.
        LiveEventBus.get("isRefresh", Boolean::class.java)
            .observeSticky(this, Observer { t ->
                if (null != t && t) {
                    getData()
                }
            })
        // PLAYING shows the pause icon; IDEA, PAUSE and ERROR show the play icon; any other stage
        // name leaves the icon unchanged.
        VoicePlayer.get().stage().observe(this) {
            Log.d("TwxsTag", "------------>it.stage=" + it.name)
            when (it.name) {
                "IDEA" -> {
                    playButton?.setImageResource(
                        ResUtils.getBitmapRes(context, "twxs_svg_home_play")
                    )
                }

                "PLAYING" -> {
                    playButton?.setImageResource(
                        ResUtils.getBitmapRes(
                            context,
                            "twxs_svg_home_pause"
                        )
                    )
                }

                "PAUSE" -> {
                    playButton?.setImageResource(
                        ResUtils.getBitmapRes(
                            context,
                            "twxs_svg_home_play"
                        )
                    )

                }

                "ERROR" -> {
                    playButton?.setImageResource(
                        ResUtils.getBitmapRes(
                            context,
                            "twxs_svg_home_play"
                        )
                    )
                }
            }

        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
