package app.data

/** Something that can describe its data as text. */
interface DataHolder {
    fun describe(): String
}
