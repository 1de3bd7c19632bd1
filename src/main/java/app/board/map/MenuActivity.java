package app.board.map;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.db.AppRepository;
import app.model.AppIcon;
import app.promo.ui.BaseDialogActivity;
import app.promo.ui.ProgressView;
import app.util.Animations;
import app.util.AppConfig;
import app.util.BannerAdManager;
import app.util.Callback;
import app.util.LinkOpener;
import app.util.ResourceHelper;
import app.util.StatsTracker;
import app.games.puzzle.R;
import app.db.setup.GameServices;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.List;

/**
 * Activity encargada de gestionar el menu principal
 */
public class MenuActivity extends BaseDialogActivity implements ProgressView {

    /**
     * Layout de la derecha con el boton de jugar
     */
    private LinearLayout rightPanel;

    /**
     * Datos del usuario
     */
    private Callback profile;

    /**
     * Referencia a la actividad de jugar
     */
    private Class<?> playActivity;

    /**
     * Referencia al activity de configuracion
     */
    private Class<?> settingsActivity;

    /**
     * Referencia al activity de otras aplicaciones
     */
    private Class<?> otherAppsActivity;

    /**
     * Referencia al activity de la version de PC
     */
    private Class<?> versionPcActivity;

    /**
     * Gestiona la pulsacion sobre otras aplicaciones
     */
    private LinkOpener linkOpener;

    /**
     * Gestor de los servicios de juego
     */
    private GameServices gameServices;

    /**
     * Usada para hacer scroll arriba
     */
    private ScrollView scrollView;

    /**
     * Obtiene el ID de un recurso dentro de la aplicacion
     *
     * @param resourceBase Nombre base del recurso
     * @param resourceType Tipo de recurso (ej. id, drawable, etc.)
     * @param id           Numero que se anade al nombre base
     */
    private int getResourceId(String resourceBase, String resourceType, int id) {
        // Builds the name by appending the number, so "buttonOtraApp" and 3 look up
        // "buttonOtraApp3". getIdentifier returns 0 when no resource has that name.
        return getResources().getIdentifier(resourceBase + id, resourceType, getPackageName());
    }

    /**
     * Muestra el dialogo para solicitar la opinion del usuario
     */
    private void showRateDialog() {
        // The store link is built from this app's own package name, so the rating dialog always
        // points at this app's listing.
        final String uri = "market://details?id=" + getPackageName();
        new AlertDialog.Builder(this)
                .setTitle(
                        getResources().getString(R.string.valorar_titulo))
                .setMessage(
                        getResources().getString(R.string.valorar_mensaje))
                .setIcon(
                        getResources().getDrawable(android.R.drawable.ic_dialog_alert))
                .setPositiveButton(
                        getResources().getString(R.string.valorar_si),
                        new DialogInterface.OnClickListener() {
                            // The positive button opens the store link with ACTION_VIEW.
                            public void onClick(DialogInterface dialog, int which) {
                                Uri uriUrl = Uri.parse(uri);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uriUrl);
                                startActivity(intent);
                            }
                        })
                .setNegativeButton(
                        getResources().getString(R.string.valorar_no),
                        new DialogInterface.OnClickListener() {
                            // Left empty on purpose: AlertDialog buttons dismiss the dialog by
                            // themselves, so "no" only closes it.
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                .show();
    }

    /**
     * Pulsacion sobre el boton de cerrar sesion
     *
     * @param view Vista que ha recibido el evento
     */
    public void onClickCerrarSesion(View view) {
        gameServices.signOut();
    }

    /**
     * Muestra las clasificaciones cuando el usuario pulsa sobre el boton
     *
     * @param view Boton de clasificacion
     */
    public void onClickClasificacion(View view) {
        gameServices.showLeaderboards();
    }

    /**
     * Muestra el activity de configuracion
     *
     * @param view Boton de configuracion
     */
    public void onClickConfiguracion(View view) {
        startClassWithProgress(this, settingsActivity, this.getString(R.string.mensaje_progreso));
    }

    /**
     * Pulsacion sobre el boton de iniciar sesion
     *
     * @param view Vista que ha recibido el evento
     */
    public void onClickIniciarSesion(View view) {
        gameServices.signIn();
    }

    /**
     * Inicia el juego
     *
     * @param view Boton de iniciar juego
     */
    public void onClickJugar(View view) {
        startClassWithProgress(this, playActivity, this.getString(R.string.mensaje_progreso));
    }

    /**
     * Muestra el panel de logros cuando el usuario pulsa sobre el boton
     *
     * @param view Boton de Logros
     */
    public void onClickLogros(View view) {
        gameServices.showAchievements();
    }

    /**
     * Lanza el activity para mostrar otras aplicaciones
     *
     * @param view Boton de otras aplicaciones
     */
    public void onClickOtrasApps(View view) {
        startClassWithProgress(this, otherAppsActivity, this.getString(R.string.mensaje_progreso));
    }

    /**
     * Pulsacion sobre el boton de PlayStore
     *
     * @param view Vista que ha recibido el evento
     */
    public void onClickPlayStore(View view) {
        showRateDialog();
    }

    /**
     * Pulsacion sobre el boton de compartir
     *
     * @param view Vista que ha recibido el evento
     */
    public void onClickShare(View view) {
        // The subject is the profile's user name and the text is the public store page of this
        // package.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, profile.getUserName());
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        // createChooser makes the user pick a target on every share, instead of reusing a default
        // app.
        startActivity(Intent.createChooser(shareIntent, getString(R.string.compartir)));
    }

    /**
     * Muestra la version del juego para el PC
     *
     * @param view Boton de version para PC
     */
    public void onClickVersionPC(View view) {
        startClassWithProgress(this, versionPcActivity, this.getString(R.string.mensaje_progreso));
    }

    /**
     * Metodo que se ejecuta cuando el activity recupera el foco
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Layout base
        int margenPixels = 3;
        // Integer division splits the width into 13 square buttons. For 1080 px this gives (1080 -
        // 78) / 13 = 77. 78 equals 13 times the two 3 px side margins.
        int buttonSize = (getScreenWidth() - 78) / 13;
        boolean vertical = !ResourceHelper.isLandscape(this);
        final LinearLayout baseLayout = findViewById(R.id.layoutBotones);
        // The button bar height is one button plus four margins. With 77 px buttons that is 77 +
        // 12 = 89 px, across the full screen width.
        baseLayout.setLayoutParams(new LinearLayout.LayoutParams(getScreenWidth(), buttonSize + 4 * margenPixels));
        baseLayout.requestLayout();

        // Botones
        final LinearLayout.LayoutParams paramsSquare = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        // This one LayoutParams instance is given to several views, including the session buttons
        // and the other-app slots. Changing it later would resize all of them.
        paramsSquare.setMargins(margenPixels, margenPixels, margenPixels, margenPixels);
        // In portrait the wide buttons are 2 × size by 2 × size / 3, for example 154 × 51 with
        // size 77. In landscape they are 3 × size by size, for example 231 × 77.
        final LinearLayout.LayoutParams paramsRec = vertical ? new LinearLayout.LayoutParams(2 * buttonSize, 2 * buttonSize / 3) : new LinearLayout.LayoutParams(3 * buttonSize, buttonSize);
        paramsRec.setMargins(margenPixels, margenPixels, margenPixels, margenPixels);
        LinearLayout iniciarSesionButton = findViewById(R.id.layoutIniciarSesion);
        final LinearLayout cerrarSesionButton = findViewById(R.id.layoutCerrarSesion);
        final LinearLayout configuracionButton = findViewById(R.id.buttonConfiguracion);
        final LinearLayout otherApps = findViewById(R.id.buttonOtrasApps);
        final LinearLayout versionPcButton = findViewById(R.id.buttonVersionPC);

        iniciarSesionButton.setLayoutParams(paramsSquare);
        iniciarSesionButton.requestLayout();
        iniciarSesionButton.setBackgroundResource(R.drawable.boton_destacado);
        cerrarSesionButton.setLayoutParams(paramsSquare);
        cerrarSesionButton.requestLayout();
        configuracionButton.setLayoutParams(paramsRec);
        configuracionButton.requestLayout();
        otherApps.setLayoutParams(paramsRec);
        otherApps.requestLayout();
        versionPcButton.setLayoutParams(paramsRec);
        versionPcButton.requestLayout();

        // Boton de jugar
        LinearLayout.LayoutParams playParams = (LinearLayout.LayoutParams) rightPanel.getLayoutParams();
        // The play panel is two buttons high and pinned to the right. It slides in again on every
        // resume.
        playParams.height = 2 * buttonSize;
        playParams.gravity = Gravity.RIGHT;
        rightPanel.setLayoutParams(playParams);
        Animations.slideInFromRight(rightPanel, getScreenWidth());

        // Visibilidad de los botones
        iniciarSesionButton.setVisibility(View.VISIBLE);
        // The settings button is shown only for premium profiles. Otherwise it is GONE, so it
        // takes no space in the bar.
        if (profile.isPremium()) {
            configuracionButton.setVisibility(View.VISIBLE);
            Animations.slideInFromLeft(configuracionButton, getScreenWidth());
        } else {
            configuracionButton.setVisibility(View.GONE);
        }
        cerrarSesionButton.setVisibility(View.VISIBLE);
        otherApps.setVisibility(View.VISIBLE);

        // Panel de conexion, after the default visibility above so that it decides the panels
        gameServices.refreshConnectionPanel();

        // The PC version button appears only when the profile has a non-empty player id.
        if (!profile.getPlayerId().equals(""))
            versionPcButton.setVisibility(View.VISIBLE);
        else versionPcButton.setVisibility(View.GONE);

        // Animamos los botones
        Animations.slideInFromLeft(cerrarSesionButton, getScreenWidth());
        Animations.slideInFromLeft(otherApps, getScreenWidth());
        Animations.slideInFromLeft(versionPcButton, getScreenWidth());

        // Scales from 110 % to 100 % around the view's centre over 1.5 s. It restarts forever, so
        // the sign-in button keeps pulsing.
        ScaleAnimation scale = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(1500);
        scale.setRepeatMode(ScaleAnimation.RESTART);
        scale.setRepeatCount(ScaleAnimation.INFINITE);

        // false means each child keeps its own interpolator. The slide-in and the endless pulse
        // run together, and startAnimation replaces any animation already on the view.
        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(Animations.createSlideInFromLeft(getScreenWidth()));
        animation.addAnimation(scale);
        iniciarSesionButton.startAnimation(animation);

        // Otras apps
        if (vertical) {
            // The other-app slots are filled only in portrait. The group comes from the current
            // app's size, or 1 when the current app is not found.
            AppRepository appRepository = new AppRepository(this);
            AppIcon currentApp = appRepository.findAppByName(profile.getCurrentAppName());
            List<AppIcon> apps = appRepository.listAppsByGroup(currentApp != null ? currentApp.getSize() : 1);
            // A new LinkOpener is created on each portrait resume. The click listeners read the
            // field when clicked, so they use the newest one.
            linkOpener = new LinkOpener(this);
            // There are five fixed slots, buttonOtraApp1 to buttonOtraApp5. Each slot is hidden
            // first and shown only when there is an app at that index, the current app was found,
            // and the caption differs from the current app's. A matching entry leaves its slot
            // empty; the later apps are not shifted up.
            for (int i = 0; i < 5; i++) {
                LinearLayout boton = findViewById(getResourceId("buttonOtraApp", "id", i + 1));
                boton.setVisibility(View.GONE);
                if ((apps.size() > i) && (currentApp != null) && !apps.get(i).getCaption().equals(currentApp.getCaption())) {
                    // A final copy per slot, so each listener opens the app for its own slot.
                    final AppIcon app = apps.get(i);
                    boton.setBackgroundResource(ResourceHelper.getDrawableId(this, app.getIconName()));
                    boton.setLayoutParams(paramsSquare);
                    boton.setVisibility(View.VISIBLE);
                    boton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            linkOpener.openLink(app);
                        }
                    });
                    Animations.slideInFromLeft(boton, getScreenWidth());
                }
            }
        }
    }

    /**
     * Metodo que se ejecuta cuando vuelve a ser visible el activity
     */
    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs before onResume on every return to the activity. Stats are tracked and all
        // backgrounds are reloaded by name each time.
        StatsTracker.track(this, profile);
        RelativeLayout fondo = findViewById(R.id.layoutFondo);
        fondo.setBackground(ResourceHelper.getDrawable(this, "background"));
        LinearLayout boton = findViewById(R.id.buttonClasificacion);
        boton.setBackground(ResourceHelper.getDrawable(this, "boton_clasificacion"));
        LinearLayout icono = findViewById(R.id.buttonLogros);
        icono.setBackground(ResourceHelper.getDrawable(this, "boton_logros"));
        // boton and icono are reused for several buttons; each lookup uses its own view id.
        boton = findViewById(R.id.buttonIniciarSesion);
        boton.setBackground(ResourceHelper.getDrawable(this, "icono_iniciar_sesion"));
        icono = findViewById(R.id.buttonCerrarSesion);
        icono.setBackground(ResourceHelper.getDrawable(this, "icono_cerrar_sesion"));
        boton = findViewById(R.id.buttonJugar);
        boton.setBackground(ResourceHelper.getDrawable(this, "boton_jugar"));
        boton = findViewById(R.id.buttonConfiguracion);
        boton.setBackground(ResourceHelper.getDrawable(this, "icono_configuracion"));
        boton = findViewById(R.id.buttonOtrasApps);
        boton.setBackground(ResourceHelper.getDrawable(this, "icono_otras_apps_ext"));
        boton = findViewById(R.id.buttonVersionPC);
        boton.setBackground(ResourceHelper.getDrawable(this, "icono_version_pc"));
    }

    /**
     * Inicializa todos los componentes del activity
     *
     * @param state               {@link Bundle}
     * @param profile             Datos del perfil del usuario
     * @param remoteConfig        Configuracion de la aplicacion
     * @param playActivity        Clase que ejecuta el modo de juego
     * @param settingsActivity    Clase que ejecuta el modo de configuracion
     * @param otherAppsActivity   Clase que ejecuta el modo para mostrar otras aplicaciones
     * @param versionPcActivity   Clase que ejecuta el modo para mostrar la version de PC
     */
    public void init(Bundle state, final Callback profile, AppConfig remoteConfig, Class<?> playActivity, Class<?> settingsActivity, Class<?> otherAppsActivity, Class<?> versionPcActivity) {
        // The base setup comes first. setContentView must run before any findViewById below.
        super.initActivity(state, profile);
        setContentView(R.layout.activity_menu);

        // Inicializacion de los anuncios
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // The completion result is ignored. The banner request below does not wait for
            // initialization to finish.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // onStart and onResume read profile, gameServices and rightPanel, so init must run before
        // them, for example from onCreate.
        this.profile = profile;

        // Inicializamos la publicidad
        bannerHelper = new BannerAdManager(this, this);
        // The banner is requested once per init, not on every resume.
        bannerHelper.requestAd();

        // Activities asociados
        this.playActivity = playActivity;
        this.settingsActivity = settingsActivity;
        this.otherAppsActivity = otherAppsActivity;
        this.versionPcActivity = versionPcActivity;

        // Inicializamos servicios de juego
        gameServices = new GameServices(this, profile, remoteConfig);

        // Boton de jugar
        rightPanel = findViewById(R.id.buttonJugar);

        // Objeto para abrir otras aplicaciones
        linkOpener = new LinkOpener(this);
        // Scroll arriba
        scrollView = findViewById(R.id.scrollMenu);
        // Posted so it runs after the new layout has been measured. Scrolling right after
        // setContentView would have no content height to work with.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    /**
     * Answer of the sign-in screen that onClickIniciarSesion opens: a cancelled sign-in signs out.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GameServices.SIGN_IN_REQUEST) {
            gameServices.onSignInResult(data);
        }
    }

    /**
     * Assigned only in init.
     */
    private BannerAdManager bannerHelper;
}
