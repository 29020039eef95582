/*
 * Holds registration data as mutable properties filled from the constructor. question is the only
 * Int; every other field is a String.
 */
package com.almera.tools.http.requestbean

class RegistBean(
    username: String,
    password: String,
    email: String,
    unitid: String,
    depname: String,
    question: Int,
    answer: String
) {
    var username: String = ""
    var password: String = ""
    var email: String = ""
    var unitid: String = ""
    var depname: String = ""
    /**
     * The default of 1 never survives construction, because init always assigns the constructor's
     * question value.
     */
    var question: Int = 1
    var answer: String = ""

    init {
        this.username = username
        this.password = password
        this.email = email
        this.unitid = unitid
        this.depname = depname
        this.question = question
        this.answer = answer
    }

}
