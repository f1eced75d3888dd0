package app.panel.status

import F.l
import app.draw.CircleDrawBlock
import app.dpo.ActionDispatcher
import app.lambdas.ContentLambda
import app.norviria.NetworkHelper
import app.textfield.RecomposeAction
import android.content.res.Configuration
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.random.Random

object Backgrounds {

    val circleSize = 400f
    val startDirection = Pair(1, 1)
    val reverseDirection = Pair(-1, -1)

    fun BackgroundsScreen(i_: Z.i_2?, i2: Int) {
        val j_: Z.j_2 = i_!!.q(-1985169438)

        if (i2 != 0 || !j_.u()) {
            BackgroundBox(j_, 0)
            BackgroundImages(j_, 0)
        } else {
            j_.y()
        }

        val z0_ = j_.V()
        if (z0_ != null) {
            z0_.d = RecomposeAction(i2, 1)
        }
    }

    fun BackgroundImages(i_: Z.i_2, i2: Int) {
        val j_: Z.j_2 = i_.q(1221096314)

        if (i2 != 0 || !j_.u()) {
            j_.L(1849434622)
            var rememberedIndex = j_.g()
            val empty = Z.i_2.a_2.a
            if (rememberedIndex == empty) {
                rememberedIndex = Ef.h_2.W(0)
                j_.E(rememberedIndex)
            }
            val index = rememberedIndex as Z.g0_2<Int>
            j_.T(false)

            val images = listOf(
                R.drawable.ev_charging_background_1,
                R.drawable.ev_charging_background_2,
                R.drawable.ev_charging_background_3,
                R.drawable.ev_charging_background_4,
                R.drawable.ev_charging_background_5
            )

            // Shows the next image every 1.6 s and starts over after the last one.
            j_.L(-1633490746)
            val imagesChanged = j_.K(images)
            var rememberedCycle = j_.g()
            // The cycle is rebuilt only when the image list changes or nothing is stored yet, so
            // recomposition keeps the running loop and its index.
            if (imagesChanged || rememberedCycle == empty) {
                val cycle: suspend CoroutineScope.() -> Unit = {
                    while (true) {
                        // The index wraps to 0 once it reaches images.size, so with five images it
                        // runs 1, 2, 3, 4, 0 and never goes out of range.
                        index.value = index.value + 1
                        if (index.value >= images.size) {
                            index.value = 0
                        }
                        delay(1600L)
                    }
                }
                rememberedCycle = cycle
                j_.E(rememberedCycle)
            }
            val cycleImages = rememberedCycle as suspend CoroutineScope.() -> Unit
            j_.T(false)
            Z.K_2.d(j_, Unit, cycleImages)

            y.L_2.a(
                index.value,
                null,
                z.m_2.c(1500, 0, z.C_2.c, 2),
                null,
                h0.c_2.c(
                    507040052,
                    j_,
                    { intValue: Int, i_: Z.i_2, intValue2: Int ->
                        val dirty = if ((intValue2 and 6) == 0) {
                            intValue2 or (if (i_.i(intValue)) 4 else 2)
                        } else {
                            intValue2
                        }
                        if ((dirty and 19) != 18 || !i_.u()) {
                            A.a0_2.a(
                                R0.c_2.a(images[intValue], i_, 0),
                                "",
                                androidx.compose.foundation.layout.g_2.c,
                                null,
                                J0.j_2.a_2.c,
                                0f,
                                null,
                                i_,
                                25008,
                                104
                            )
                        } else {
                            i_.y()
                        }
                    }),
                j_,
                24576,
                10
            )
        } else {
            j_.y()
        }

        val z0_ = j_.V()
        if (z0_ != null) {
            z0_.d = ActionDispatcher(i2, 1)
        }
    }

    fun BouncingCircle(
        a3: Int,
        a4: Int,
        colors: ArrayList<*>,
        startDirection: Pair<*, *>,
        i_: Z.i_2?,
        i10: Int
    ) {
        val j_: Z.j_2 = i_!!.q(-1456368475)
        val i9 = i10 or
                (if (j_.i(a3)) 4 else 2) or
                (if (j_.i(a4)) 32 else 16) or
                (if (j_.l(colors)) 256 else 128)

        // 1170 is the mask value when every tracked argument reads unchanged; skipping is allowed
        // only then and when the composer agrees.
        if ((i9 and 1171) != 1170 || !j_.u()) {
            val startPosition = Pair(
                i1.f_2(a3.toFloat()),
                i1.f_2(a4.toFloat())
            )

            j_.L(1849434622)
            var rememberedPosition = j_.g()
            val empty = Z.i_2.a_2.a
            if (rememberedPosition == empty) {
                rememberedPosition = Ef.h_2.W(startPosition)
                j_.E(rememberedPosition)
            }
            val position = rememberedPosition as Z.g0_2<Pair<i1.f_2, i1.f_2>>

            var rememberedDirection = A3.b_2.d(j_, false, 1849434622)
            if (rememberedDirection == empty) {
                rememberedDirection = Ef.h_2.W(startDirection)
                j_.E(rememberedDirection)
            }
            val direction = rememberedDirection as Z.g0_2<Pair<*, *>>
            j_.T(false)

            val localConfiguration = AndroidCompositionLocals_androidKt.a_6
            val screenWidth = (j_.e(localConfiguration) as Configuration).screenWidthDp.toFloat()
            val screenHeight = (j_.e(localConfiguration) as Configuration).screenHeightDp.toFloat()

            // Moves the circle 2 dp every 30 ms and turns it around at the screen edges.
            j_.L(-1224400529)
            val screenChanged = j_.h(screenWidth) or j_.h(screenHeight)
            var rememberedBounce = j_.g()
            // The loop is rebuilt when the screen size changes, so the bounds it captured stay
            // current; position and direction live in remembered state and carry over.
            if (screenChanged || rememberedBounce == empty) {
                val bounce: suspend CoroutineScope.() -> Unit = {
                    while (true) {
                        val current = position.value
                        // Direction is held as an untyped Pair, so each component is read back
                        // through Number.
                        var dirX = (direction.value.first as Number).toInt()
                        var dirY = (direction.value.second as Number).toInt()
                        val currentX = current.first.a
                        val currentY = current.second.a
                        val step = 2f
                        var newX = dirX * step + currentX
                        var newY = dirY * step + currentY
                        // Turning at the right edge uses circleSize because the position is the
                        // circle's top-left corner, so the circle would otherwise run past the
                        // screen.
                        if ((newX + circleSize).compareTo(screenWidth) >= 0) {
                            newX = -1 * step + currentX
                            // Random.nextInt(-1, 1) excludes the upper bound, so it yields only -1
                            // or 0 and the vertical nudge is either up 2 dp or none, never down.
                            newY = Random.nextInt(-1, 1) * step + currentY
                            dirX = -1
                        } else if (newX.compareTo(0f) <= 0) {
                            newY = Random.nextInt(-1, 1) * step + currentY
                            dirX = 1
                        }
                        // The vertical check runs after the horizontal one, so its newY overrides
                        // any random nudge from a horizontal bounce.
                        if ((circleSize + newY).compareTo(screenHeight) >= 0) {
                            newY = step * -1 + currentY
                            dirY = -1
                        } else if (newY.compareTo(0f) <= 0) {
                            newY = step * 1 + currentY
                            dirY = 1
                        }
                        position.value = Pair(i1.f_2(newX), i1.f_2(newY))
                        direction.value = Pair(dirX, dirY)
                        delay(30L)
                    }
                }
                rememberedBounce = bounce
                j_.E(rememberedBounce)
            }
            val bounceCircle = rememberedBounce as suspend CoroutineScope.() -> Unit
            j_.T(false)
            Z.K_2.d(j_, Unit, bounceCircle)

            // Full-size box that hosts the circle.
            val fillMaxSize = androidx.compose.foundation.layout.g_2.c
            val measurePolicy = F.f_2.d(m0.c_2.a_2.a, false)
            val compositeKeyHash = j_.P
            val localMap = j_.P()
            val modifier = androidx.compose.ui.c_2.c(j_, fillMaxSize)
            val constructor = L0.e_2.a_2.b_5
            j_.t()
            if (j_.O) {
                j_.x(constructor)
            } else {
                j_.B()
            }
            io.sentry.config.b_2.u(j_, measurePolicy, L0.e_2.a_2.e)
            io.sentry.config.b_2.u(j_, localMap, L0.e_2.a_2.d_4)
            val setCompositeKeyHash = L0.e_2.a_2.f
            if (j_.O || j_.g() != compositeKeyHash) {
                B2.c_2.g(compositeKeyHash, j_, compositeKeyHash, setCompositeKeyHash)
            }
            io.sentry.config.b_2.u(j_, modifier, L0.e_2.a_2.c_4)

            val circleX = position.value.first.a
            val circleY = position.value.second.a
            // The shift moves the colors bits from 256/128 to the 2048/1024 slot CircleGradient
            // reads, and 384 marks circleSize as already checked.
            CircleGradient(circleX, circleY, colors, j_, i9 shl 3 and 7168 or 384)
            j_.T(true)
        } else {
            j_.y()
        }

        val z0_ = j_.V()
        if (z0_ != null) {
            z0_.d = ContentLambda(a3, a4, colors, startDirection, i10)
        }
    }

    fun CircleGradient(
        a3: Float,
        a4: Float,
        colors: ArrayList<*>,
        i_: Z.i_2?,
        i10: Int
    ) {
        val j_: Z.j_2 = i_!!.q(-929414374)
        var i9 = if ((i10 and 6) == 0) {
            (if (j_.h(a3)) 4 else 2) or i10
        } else {
            i10
        }
        if ((i10 and 48) == 0) {
            i9 = i9 or (if (j_.h(a4)) 32 else 16)
        }
        if ((i10 and 384) == 0) {
            i9 = i9 or (if (j_.h(circleSize)) 256 else 128)
        }
        if ((i10 and 3072) == 0) {
            i9 = i9 or (if (j_.l(colors)) 2048 else 1024)
        }

        if ((i9 and 1171) != 1170 || !j_.u()) {
            val modifier = androidx.compose.foundation.layout.g_2.l(
                androidx.compose.foundation.layout.e_2.a(
                    Modifier,
                    a3,
                    a4
                ), circleSize
            )
            j_.L(-1633490746)
            // Colors count as changed either when the caller flagged them changed (256) or when
            // the composer sees a new list, so the draw block is rebuilt for either.
            val colorsChanged = ((i9 and 896) == 256) or j_.l(colors)
            var rememberedDraw = j_.g()
            if (colorsChanged || rememberedDraw == Z.i_2.a_2.a) {
                rememberedDraw = CircleDrawBlock(colors)
                j_.E(rememberedDraw)
            }
            val drawCircle = rememberedDraw as (Any?) -> Unit
            j_.T(false)
            A.A_2.a(
                modifier,
                drawCircle,
                j_,
                0
            )
        } else {
            j_.y()
        }

        val z0_ = j_.V()
        if (z0_ != null) {
            z0_.d = ChargerPanelForm(a3, a4, colors, i10)
        }
    }

    fun BackgroundBox(i_: Z.i_2?, i2: Int) {
        val j_ = i_!!.q(1738218529)

        if (i2 != 0 || !j_.u()) {
            l.a(androidx.compose.foundation.layout.g_2.c, null, BoxLambdaHolder.BoxLambda, j_, 3078, 6)
        } else {
            j_.y()
        }

        val z0_ = j_.V()
        if (z0_ != null) {
            z0_.d = NetworkHelper(i2, 3)
        }
    }
}
