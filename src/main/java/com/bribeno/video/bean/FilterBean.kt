package com.bribeno.video.bean

import java.io.Serializable

/**
 * One filter option: its label, the list url it selects, and whether it is the selected one.
 */
class FilterBean(var name: String, var url: String, var isActive: Boolean) : Serializable
