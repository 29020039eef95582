package com.home.bean

import java.io.Serializable

/** A menu tile or a state to list by: its code, its icon (0 for none) and its title. */
class MenuItem(val type: Int, val image: Int, val title: String) : Serializable {
    constructor(type: Int, title: String) : this(type, 0, title)
}
