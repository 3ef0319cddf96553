package app.home.controls.view

/**
 * Kind of home page the controls serve; only NORMAL opens the sidebar from the back layout.
 */
class HomeBusinessConfig {
    enum class Type {
        NORMAL, AIRPORT, STATION
    }
}
