// Stand-in for Firebase's Kotlin entry point (com.google.firebase.ktx.Firebase), which Maven
// doesn't serve: the receiver that Firebase.remoteConfig hangs on.
package com.google.firebase.ktx

object Firebase
