package com.home.bean

import java.io.Serializable

/** A category to list by: its comma-separated type codes and its title. */
class TypeItem(val type: String, val title: String) : Serializable
