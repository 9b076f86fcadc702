package app.config

/**
 * Request codes for screens started for a result; MainActivity.onActivityResult tells the
 * overlay-permission return (loginRequestCode) from the storage-permission return (payRequestCode).
 */
object AppConfig {
    const val loginRequestCode = 1001
    const val payRequestCode = 1002
}
