package app.ad.list

/**
 * The game list's settings. mediaId is this app's id at the game-list service, sent with the
 * withdraw-log request (DuoYouTiXianHistory); none is assigned here, so it is sent empty.
 */
object GameListHolder {
    @JvmField
    var mediaId: String = ""
}
