/*
 * Holds a username and password; toString prints both under the UserInfo label.
 */
package app.text

data class Credentials(val username: String, val password: String) {
  override fun toString(): String = "UserInfo(username=$username, password=$password)"
}
