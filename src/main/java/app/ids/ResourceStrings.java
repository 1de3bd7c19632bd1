/*
 * Gives stable names to the string ids that the shared screens use: loading and cancel labels,
 * settings titles and summaries for pass percent, language, letter case and about, language names,
 * level names, score and result labels, reward texts and the close-game dialog.
 */
package app.ids;

import app.games.puzzle.R;

/**
 * String ids shared by the screens, set from the generated R class.
 */
public final class ResourceStrings {
    /**
     * This is the same resource as Strings.loading in app.res and the one SplashScreen reads
     * directly.
     */
    public static final int loading = R.string.cargando;
    /**
     * DialogUtils.showConfirm uses this as the label of its negative button.
     */
    public static final int cancel = R.string.cancelar;
    public static final int currentValue = R.string.valor_actual;
    public static final int titlePrefix = R.string.prefijo_titulo;
    public static final int passPercentTitle = R.string.porcentaje_titulo;
    public static final int passPercentDialogTitle = R.string.porcentaje_dialogo;
    public static final int languageTitle = R.string.idioma_titulo;
    public static final int languageDialogTitle = R.string.idioma_dialogo;
    public static final int correctAnswers = R.string.respuestas_correctas;
    public static final int headerTitle = R.string.cabecera_otras_apps;
    public static final int back = R.string.volver;
    public static final int appLabelSuffix = R.string.sufijo_app;
    public static final int aboutTitle = R.string.acerca_titulo;
    public static final int aboutSummary = R.string.acerca_resumen;
    public static final int aboutMessage = R.string.acerca_mensaje;
    public static final int uppercaseTitle = R.string.mayusculas_titulo;
    public static final int uppercaseSummary = R.string.mayusculas_resumen;
    public static final int lowercaseTitle = R.string.minusculas_titulo;
    public static final int lowercaseSummary = R.string.minusculas_resumen;
    /**
     * These eight constants name the languages that can be chosen, one string each.
     */
    public static final int english = R.string.ingles;
    public static final int spanish = R.string.espanol;
    public static final int portuguese = R.string.portugues;
    public static final int german = R.string.aleman;
    public static final int indonesian = R.string.indonesio;
    public static final int italian = R.string.italiano;
    public static final int russian = R.string.ruso;
    public static final int turkish = R.string.turco;
    /**
     * The three level labels run from low through medium to high.
     */
    public static final int levelLow = R.string.nivel_bajo;
    public static final int levelMedium = R.string.nivel_medio;
    public static final int levelHigh = R.string.nivel_alto;
    public static final int scoreLabel = R.string.puntuacion;
    public static final int scoreUnit = R.string.unidad_puntuacion;
    public static final int resultLabel = R.string.resultado;
    public static final int playerResultLabel = R.string.resultado_jugador;
    public static final int fullGameResultLabel = R.string.resultado_juego_completo;
    public static final int levelResultLabel = R.string.resultado_nivel;
    public static final int placeholderTitle = R.string.titulo_marcador;
    /**
     * rewardPrefix and rewardSuffix frame a reward text. coinsLabel, packsLabel and friendsLabel
     * share their names with the coins, packs and friends reward maps in AppConfig.
     */
    public static final int rewardPrefix = R.string.prefijo_premio;
    public static final int rewardSuffix = R.string.sufijo_premio;
    public static final int coinsLabel = R.string.monedas;
    public static final int packsLabel = R.string.paquetes;
    public static final int friendsPrefix = R.string.prefijo_amigos;
    public static final int friendsLabel = R.string.amigos;
    public static final int friendsLabelAlt = R.string.amigas;
    public static final int levelPendingLabel = R.string.nivel_pendiente;
    public static final int closingMessage = R.string.mensaje_final;
    /**
     * DialogUtils.showExitDialog uses this title and the message below.
     */
    public static final int closeGameTitle = R.string.cerrar_juego_titulo;
    public static final int closeGameMessage = R.string.cerrar_juego_mensaje;
    public static final int mapButtonLabel = R.string.boton_mapa;
}
