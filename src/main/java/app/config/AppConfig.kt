package app.config

/**
 * Request codes for screens started for a result; MainActivity.onActivityResult tells the
 * overlay-permission return from the storage-permission return.
 */
object AppConfig {
    const val overlayPermissionRequestCode = 1001
    const val storagePermissionRequestCode = 1002
}
