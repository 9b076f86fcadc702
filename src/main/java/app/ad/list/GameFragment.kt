package app.ad.list

import com.bravatro.playlet.R

/**
 * The mini-game tab of the main screen; MainActivity shows its menu item only while the user's
 * more_game_info allows it.
 */
class GameFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_game
}
