package com.velrovan.nrsvbible.view

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.R
import com.velrovan.nrsvbible.navigation.Screen
import kotlinx.coroutines.delay

/**
 * Preference key (Boolean): set once the onboarding page has been passed.
 */
const val ONBOARDED = "ONBOARDED"

/**
 * The splash and onboarding leave the back stack as they go on, so back from a screen that home
 * opened shows home.
 */
private fun goOn(navController: NavHostController, route: String) =
    navController.navigate(route) { popUpTo(navController.graph.id) { inclusive = true } }

/**
 * Splash: the app name grows in, then the first run goes on to onboarding and every later run to
 * home.
 */
@Composable
fun AnimationScreen(navController: NavHostController, mainActivity: MainActivity) {
    val scale = remember { Animatable(0.3f) }
    LaunchedEffect(Unit) {
        scale.animateTo(1f, tween(800))
        delay(700)
        goOn(navController, if (utils.sharedHelper.getBoolean(mainActivity, ONBOARDED)) utils.imgroute else Screen.onboard.route)
    }
    Box(modifier = Modifier.fillMaxSize().background(barColor(mainActivity)), contentAlignment = Alignment.Center) {
        Text(stringResource(R.string.app_name), modifier = Modifier.scale(scale.value), color = Color.White, fontSize = 32.sp)
    }
}

/**
 * First-run page; its button records that it was seen and goes home.
 */
@Composable
fun onboarding(navController: NavHostController, mainActivity: MainActivity) {
    Column(
        modifier = Modifier.fillMaxSize().background(barColor(mainActivity)).padding(25.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(stringResource(R.string.start_onboard_title), color = Color.White, fontSize = 28.sp)
        Text(
            stringResource(R.string.start_onboard_text), modifier = Modifier.padding(vertical = 20.dp),
            color = Color.White, textAlign = TextAlign.Center
        )
        Button(onClick = {
            utils.sharedHelper.putBoolean(mainActivity, ONBOARDED, true)
            goOn(navController, utils.imgroute)
        }, colors = ButtonDefaults.buttonColors(backgroundColor = Color.White)) {
            Text(stringResource(R.string.start_onboard_button), color = barColor(mainActivity))
        }
    }
}
