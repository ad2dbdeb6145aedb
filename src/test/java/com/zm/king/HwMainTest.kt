/*
 * Robolectric tests that launch MainActivity and drive the home tab, back presses, routing, mood
 * recording and voice playback through real views and preferences. start builds a fully set-up
 * activity. pages reaches the HwHomeFragment inside the main fragment and checks the pager against
 * its list. VoicePlayer's singleton outlives each test.
 */
package com.zm.king

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zm.base.BaseFragment
import com.zm.base.Router
import com.zm.module_hw.R
import configs.sharedPreferences
import java.io.IOException
import java.util.concurrent.TimeUnit.SECONDS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper.idleMainLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowToneGenerator
import org.robolectric.shadows.util.DataSource
import time.DateUtils

@RunWith(RobolectricTestRunner::class)
class HwMainTest {
    private val today = DateUtils.formatDate()

    private fun start() = buildActivity(MainActivity::class.java).setup().get()

    private fun pages(activity: MainActivity): List<String> {
        val pager = activity.findViewById<ViewPager2>(R.id.viewPage)
        val home = activity.supportFragmentManager.fragments[0].childFragmentManager.fragments[0] as HwHomeFragment
        // Comparing the counts catches a list that changed while the pager did not follow.
        assertEquals(home.moods.size, pager.adapter!!.itemCount)
        return home.moods.map { it.date + ":" + it.state }
    }

    @Test
    fun startShowsHomeTabAndSeedsOneMood() {
        val activity = start()
        val tab = activity.findViewById<ViewGroup>(R.id.rg_hw_main).getChildAt(0) as RadioButton
        assertEquals("首页" to true, tab.text to tab.isChecked)
        val home = activity.findViewById<ViewGroup>(R.id.fl_hw_main).getChildAt(0)
        assertEquals(activity.findViewById<View>(R.id.viewPage).parent, home)
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size)
        assertEquals(listOf("$today:0"), pages(activity))
        assertEquals("$today\n未记录", ((activity.findViewById<ViewGroup>(R.id.viewPage).getChildAt(0) as ViewGroup).getChildAt(0) as TextView).text.toString())
        // Gson writes fields in declaration order, which is why state comes before date.
        assertEquals("[{\"state\":0,\"date\":\"$today\"}]", sharedPreferences(activity).getString("plan_data", ""))
    }

    @Test
    fun backIsSwallowedOnceThenAsksAgainThenGoesHome() {
        val activity = start()
        // The flag is static, so setting it here reaches the live fragment.
        BaseFragment.interceptBack = true
        activity.onBackPressed()
        // The swallowed press clears the flag and shows no toast.
        assertEquals(false to null, BaseFragment.interceptBack to ShadowToast.getTextOfLatestToast())
        activity.onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        activity.onBackPressed()
        // The third press leaves by starting the home screen rather than by finishing the
        // activity.
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_MAIN to true, home.action to home.hasCategory(Intent.CATEGORY_HOME))
    }

    @Test
    fun routerPassesQueryAndRefusesUnknownRoute() {
        val router = Router(getApplication())
        val home = router.getFragment("/module_flavor/home", router.parseParams("/module_flavor/home?x=1"))
        assertEquals("1", (home as HwHomeFragment).requireArguments().getString("x"))
        // A path outside the route map gives null rather than throwing.
        assertNull(router.getFragment("/none", emptyMap()))
    }

    @Test
    fun recordUpdatesTodaysMoodAndPagerReloadsOnlyOnTrue() {
        // Seeds an earlier day with state 1 and leaves today unrecorded.
        sharedPreferences(getApplication()).edit()
            .putString("plan_data", "[{\"state\":1,\"date\":\"2026-01-01\"},{\"state\":0,\"date\":\"$today\"}]").commit()
        val activity = start()
        assertEquals(listOf("2026-01-01:1", "$today:0"), pages(activity))
        activity.findViewById<View>(R.id.record).performClick()
        // The click only records the started intent, so the record activity is built from that
        // intent by hand.
        val record = buildActivity(HwRecordActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        (record.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(2).performClick()
        assertEquals(true, record.isFinishing)
        assertEquals(listOf("2026-01-01:1", "$today:3"), pages(activity))
        sharedPreferences(activity).edit().putString("plan_data", "[]").commit()
        // A false post must not reload, because the emptied preferences would drop the page count
        // to 0.
        LiveEventBus.get<Boolean>("isRefresh").post(false)
        assertEquals(2, pages(activity).size)
    }

    private fun stage(button: ImageView) = VoicePlayer.get().stage().value!!.name to shadowOf(button.drawable).createdFromResId

    /** The one test that plays, as the player is one for the whole run. */
    @Test
    fun startupPlaysVoiceAndButtonPausesResumesAndShowsError() {
        // Registers a 60-second voice with no preparation delay so ShadowMediaPlayer can play it.
        val voice = DataSource.toDataSource("https://static.example/uploads/voices/%E6%99%9A%E9%9C%9E.mp3")
        ShadowMediaPlayer.addMediaInfo(voice, ShadowMediaPlayer.MediaInfo(60_000, 0))
        val button = start().findViewById<ImageView>(R.id.iv_home_play)
        // Lets the startup playback reach PLAYING.
        idleMainLooper(3, SECONDS)
        assertEquals("PLAYING" to R.drawable.twxs_svg_home_pause, stage(button))
        button.performClick()
        assertEquals("PAUSE" to R.drawable.twxs_svg_home_play, stage(button))
        button.performClick()
        // Resumed at once, not loaded anew.
        assertEquals(true to "PLAYING", VoicePlayer.get().isPlaying() to stage(button).first)
        // A second start finds the voice playing and leaves it so.
        start()
        idleMainLooper(3, SECONDS)
        assertEquals(true, VoicePlayer.get().isPlaying())
        // Sixty seconds reaches the registered duration, so completion returns the stage to IDEA.
        idleMainLooper(60, SECONDS)
        assertEquals("IDEA" to R.drawable.twxs_svg_home_play, stage(button))
        // Because the stage is IDEA, not PAUSE, the click reloads, and the IOException queued for
        // setDataSource lands in play's catch.
        ShadowMediaPlayer.addException(voice, IOException("unreachable"))
        button.performClick()
        assertEquals("ERROR" to R.drawable.twxs_svg_home_play, stage(button))
    }
}
