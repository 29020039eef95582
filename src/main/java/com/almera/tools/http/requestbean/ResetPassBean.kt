/*
 * Holds five strings copied from the constructor, with question typed as a String here. Since
 * toString is not overridden, printing an instance gives the default object text, not JSON.
 */
package com.almera.tools.http.requestbean

class ResetPassBean(
    username: String,
    question: String,
    answer: String,
    email: String,
    password: String
) {
    var username: String = ""
    var question: String = ""
    var answer: String = ""
    var email: String = ""
    var password: String = ""

    init {
        this.username = username
        this.question = question
        this.answer = answer
        this.email = email
        this.password = password
    }

}
